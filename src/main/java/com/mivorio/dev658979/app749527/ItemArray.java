/*
 * Fixed-capacity Item store indexed from zero, whose backing array is allocated on the first valid
 * set. Its size is one past the highest index ever given a non-null value. get, equals, hashCode
 * and toString all go by that size.
 */
package com.mivorio.dev658979.app749527;

import java.util.Arrays;

public final class ItemArray implements ItemStore {
    /**
     * Fixed bound; set ignores any index outside 0 to capacity minus one, and the default is 10.
     */
    private int capacity;
    private Item[] items;
    /**
     * For example, a single set(3, x) on a new array makes size 4, and get(0) to get(2) return
     * null.
     */
    private int size;

    public ItemArray() {
        this(10);
    }
    public ItemArray(int capacity) {
        super();
        this.capacity = capacity;
    }

    @Override
    public final Item get(int index) {
        // items is still null until the first valid set, so get returns null for every index
        // before then.
        if(index >= 0 && index < size && items != null) {
            return items[index];
        }
        return null;
    }

    @Override
    public final void set(int index, Item value) {
        if(index >= 0 && index < capacity) {
            if(items == null) {
                items = new Item[capacity];
            }
            items[index] = value;
            // Storing null never shrinks size: after set(3, x) and then set(3, null), size stays
            // 4.
            if(value != null) {
                if(index >= size) {
                    size = index + 1;
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Requires the exact same class rather than any ItemStore.
        if (!getClass().equals(o.getClass())) {
            return false;
        }
        ItemArray other = (ItemArray)o;
        if(!EqualsUtil.areEqual(this.size, other.size)) {
            return false;
        }
        if (!Arrays.equals(this.items, other.items)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 23;
        result = HashCodeUtil.hash(result, size);
        result = HashCodeUtil.hash(result, items);
        return result;
    }

    @Override
    public String toString() {
        String text = getClass().getName() + "{";

        // items
        for(int i = 0; i < size; i++) {
            if(i > 0) {
                text += ", ";
            }
            if(items[i] == null) {
                text += i + ":null";
            } else {
                text += i + ":" + items[i].toString();
            }
        }

        text += "}";
        return text;
    }
}
