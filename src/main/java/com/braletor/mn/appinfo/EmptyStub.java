/*
 * Public class with no fields and an empty constructor.
 */
package com.braletor.mn.appinfo;

public class EmptyStub
{
	public EmptyStub()
	{
	}
}
