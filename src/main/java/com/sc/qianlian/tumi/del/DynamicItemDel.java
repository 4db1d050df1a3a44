/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.sc.qianlian.tumi.del;

public class DynamicItemDel{

}
