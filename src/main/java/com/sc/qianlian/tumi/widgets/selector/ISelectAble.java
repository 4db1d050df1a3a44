package com.sc.qianlian.tumi.widgets.selector;

/**
 * One choice of the Selector: the name shown, its id (passed back as preId for the next level)
 * and an object of the caller's.
 */
public interface ISelectAble {
    String getName();

    int getId();

    Object getArg();
}
