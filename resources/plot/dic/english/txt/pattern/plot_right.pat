# PAT{words after the center} ID{n} CAT{$NE}, for a center pattern of TYPE{R}, TYPE{L&R} or TYPE{L|R}
