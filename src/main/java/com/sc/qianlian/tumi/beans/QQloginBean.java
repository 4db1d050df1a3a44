/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.sc.qianlian.tumi.beans;

public class QQloginBean {
}
