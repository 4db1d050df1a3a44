/*
 * Declares VideoItemDel, a class with no fields or methods.
 */
package com.sc.qianlian.tumi.del;

public class VideoItemDel  {
}
