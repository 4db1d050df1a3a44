// Stand-in for the SuperDelegate adapter library (com.cree.superdelegate): a list of items shown as rows of several kinds;
// each item is shown by the first injected TypeDelegate that accepts it.
package com.cree.superdelegate.adapter.dele;

import java.util.ArrayList;
import java.util.List;

public class TypeHolderDelegate<T> {
    private final List<TypeDelegate<T>> typeDelegates = new ArrayList<>();
    private final List<T> datas = new ArrayList<>();

    public TypeHolderDelegate<T> injectTypeDele(TypeDelegate<T> typeDelegate) {
        typeDelegates.add(typeDelegate);
        return this;
    }

    public void addData(T data) {
        datas.add(data);
    }

    public void clearData() {
        datas.clear();
    }

    public int getItemCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /**
     * Index of the TypeDelegate that shows the item at position.
     */
    public int getItemType(int position) {
        T data = datas.get(position);
        for (int i = 0; i < typeDelegates.size(); i++) {
            if (typeDelegates.get(i).onTypeData(data)) {
                return i;
            }
        }
        throw new IllegalStateException("no TypeDelegate for item " + position);
    }

    public TypeDelegate<T> getTypeDelegate(int type) {
        return typeDelegates.get(type);
    }
}
