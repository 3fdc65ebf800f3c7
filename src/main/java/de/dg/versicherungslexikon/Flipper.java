/*
 * Holds a pair of integers named view and child, fixed at construction and read back through
 * getters.
 */
package de.dg.versicherungslexikon;

public class Flipper {
	private Integer view;
	private Integer child;
	
	public Flipper(Integer view, Integer child){
		this.view=view;
		this.child=child;
	}
	public Integer getView(){
		return view;
	}
	public Integer getChild(){
		return child;
	}
}
