PAT{#product} TYPE{C} ID{1} CAT{$PRODUCT}
PAT{#month} TYPE{C} ID{2} CAT{$DATE}
