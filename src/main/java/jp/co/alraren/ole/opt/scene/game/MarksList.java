/*
 * Pool of Marks sprites kept in a list rather than as node children. It starts with 30, hands out
 * the first one not in use, and appends a new one when all are taken, so it never shrinks.
 */
package jp.co.alraren.ole.opt.scene.game;

import java.util.ArrayList;

import jp.co.alraren.ole.opt.utils.Utils;

import org.cocos2d.nodes.CCNode;

public class MarksList extends CCNode
{
	private ArrayList<Marks> marks;
	private final static int capacity = 30;
	
	public MarksList()
	{
		super();
		marks = new ArrayList<Marks>( capacity );
		
		for (int i = 0; i < capacity; i++) 
		{
			marks.add( new Marks() );
		}
	}
	
	public Marks obtainFreeMarks()
	{
		for ( int i = 0; i < marks.size(); i++ )
		{
			if ( marks.get( i ).isInUse() == false )
			{
				return marks.get( i );
			}
		}

		Utils.log("new Marks");
		Marks mark = new Marks();
		marks.add( mark );
		return mark;
	}
}
