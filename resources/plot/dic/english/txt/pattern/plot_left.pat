# PAT{words before the center} ID{n} CAT{$NE}, for a center pattern of TYPE{L}, TYPE{L&R} or TYPE{L|R}
