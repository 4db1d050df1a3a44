package com.sc.qianlian.tumi.widgets.selector;

import java.util.ArrayList;

/**
 * Answers the Selector's question for the choices of one level: currentDeep is the level (0 for
 * the first), preId the id chosen one level up (0 for the first level). The answer goes to the
 * receiver, at once or later.
 */
public interface DataProvider {
    void provideData(int currentDeep, int preId, DataReceiver receiver);

    interface DataReceiver {
        void send(ArrayList<ISelectAble> data);
    }
}
