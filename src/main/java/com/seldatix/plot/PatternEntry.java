package com.seldatix.plot;

/**
 * Holds a left and a right pattern item, each with:
 * pattern (the pattern string), 
 * pos (the start position of the pattern) 
 * and size (the size of the pattern).
 */
public class PatternEntry  
{
    /**
     * One matched pattern. pos and size of -1, with an empty pattern string, mark an item that
     * holds no match.
     */
    public class Item
    {
        /**
         * The matched pattern
         */
        public String pattern;
        /** The start position of matched pattern */
        public int pos;
        /** The size of matched pattern */
        public int size;

        public Item()
        {
            init();
        }

		public void init()
        {
            pattern = "";
            pos = -1;
            size = -1;
        }
        
    	public String toString(){
    		StringBuffer sb = new StringBuffer();
    		sb.append("pattern: ")
    		  .append(pattern)
    		  .append(" pos: ")
    		  .append(pos)
    		  .append(" size: ")
    		  .append(size)
    		  .append(" range: ");
    		return sb.toString();
    	}
    }

    /**
     * The pattern item set for pattern type 1
     */
    public Item left;
    /**
     * The pattern item set for any other pattern type
     */
    public Item right;

    public PatternEntry()
    {
        init();
    }

    /**
     * Makes the items on the first call and resets them in place after that, so references to left
     * or right held elsewhere stay valid.
     */
    public void init()
    {
        if (left == null) 
      	  left = new Item();
        else
      	  left.init();
        
        if (right == null) 
      	  right = new Item();
        else
      	  right.init();
    }

    /**
     * Resets both items in place. It relies on init having made them, which the constructor always
     * does.
     */
    public void clear()
    {	
	left.init();
	right.init();
    }

    /**
     * Only patType 1 fills left. Every other value, including 0 and negatives, overwrites right.
     */
    public void setEntry(int patType, String pat, int pos, int size)
    {
	if (patType == PLOTConst.PatternType.LEFT) 
	    setItem(pat, pos, size,left);
	else 
	    setItem(pat, pos, size,right);
    }

    /**
     * Returns a new pattern item.
     * 
     * @return pattern item
     */
    public Item getItem()
    {
        // Returns a new item on every call, never left or right.
        return new Item();
    }

    /**
     * Sets {@link Item#pattern}, {@link Item#pos} and {@link Item#size} of the given item
     * from the arguments {@code pStr}, {@code pos} and {@code size} respectively.
     * 
     * @param pStr matched or unmatched pattern string
     * @param pos start position of the pattern
     * @param size size of the pattern
     * @param item pattern item
     */
    public void setItem(String pStr, int pos, int size, Item item)
    {
		// Stores the string reference as given. item must not be null.
		item.pattern = pStr;
		item.pos = pos;
		item.size = size;
    }
    
    public String toString(){
    	StringBuffer sb = new StringBuffer();
    	sb.append("left: ").append(left).append('\n');
    	sb.append("right: ").append(right);
    	return sb.toString();
    }
    
}
