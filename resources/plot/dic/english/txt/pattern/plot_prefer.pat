# PAT{left|center|right} TYPE{C} ID{n} CAT{$NE}: spans preferred over others
