/*
 * Index-based read and write access to Item values, implemented here by ItemArray.
 */
package com.mivorio.dev658979.app749527;

public interface ItemStore {
    Item get(int index);
    void set(int index, Item item);
}
