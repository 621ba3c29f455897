/*
 * Has one public field per Java primitive, so native calls can write a primitive result into it.
 */
package com.huawei.sdk;

public class BasicType {
	public byte byter;
	public char charer;
	public boolean booler;
	public short shorter;
	public int inter;
	public long longer;
	public float floater;
	public double doubler;
}
