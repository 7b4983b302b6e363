# PAT{left|center|right} TYPE{C} ID{n} CAT{$NE}: spans that give no entity
