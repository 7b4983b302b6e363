/*
 * Represents chunks as binary trees: a leaf holds one tagged term, and an inner node joins two
 * adjacent nodes, taking its span and start and end tags from its outer children.
 */
package com.seldatix.plot.extension.chunk;

public class TreeNode {

	public String type;
	public int startIndex;
	public int endIndex;
	
	public String startTag;
	public String endTag;
	
	public String lexical;
	
	TreeNode left = null, right = null;
	
	public TreeNode(String tag, int sidx, int eidx, String lexical)
	{
		type = tag;
		startIndex = sidx;
		endIndex = eidx;
		startTag = endTag = tag;
		
		this.lexical = lexical;
	}
	
	public TreeNode(TreeNode left, TreeNode right, String type)
	{
		this.type = type;
		this.left = left;
		this.right = right;
		startIndex = left.startIndex;
		endIndex = right.endIndex;
		startTag = left.startTag;
		endTag = right.endTag;
		
		// Children's text is joined with one space, so a node covers the words of its whole span.
		this.lexical = left.lexical + " " + right.lexical;
	}
	
	@Override
	public String toString() {
		
		StringBuilder buffer = new StringBuilder();
		
		// Leaves print their text; inner nodes print as "(the) + (top)".
		if( left != null && right != null )
		{
			buffer.append('(').append(left.toString()).append(") + ");
			buffer.append('(').append(right.toString()).append(')');
			return buffer.toString();
		}
		else
		{
			return lexical;
		}
		
	}
	
	
}
