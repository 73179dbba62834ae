/*
 * Checks that ItemArray stores items by index, ignores out-of-range writes, and gives the expected
 * text form, equality and hash, using two fixed Item instances.
 */
package com.mivorio.dev658979.app749527;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class ItemArrayTest {
    private final Item a = new Item();
    private final Item b = new Item();

    @Test
    public void storesAndReadsItems() {
        ItemArray items = new ItemArray();
        items.set(0, a);
        items.set(2, b);
        assertSame(a, items.get(0));
        assertNull(items.get(1));
        assertSame(b, items.get(2));
    }

    @Test
    public void capacitySizeEqualityAndText() {
        String name = ItemArray.class.getName();
        ItemArray items = new ItemArray(3);
        // -1 and 3 are outside capacity 3: the writes are dropped, and reads there, and at 9, give
        // null instead of throwing.
        items.set(-1, a);
        items.set(3, a);
        items.set(1, null);
        // Storing null into an empty array still leaves the text empty.
        assertEquals(name + "{}", items.toString());
        assertNull(items.get(-1));
        assertNull(items.get(3));
        assertNull(items.get(9));

        items.set(2, a);
        items.set(0, b);
        items.set(2, null);
        // Once an item has been stored, the text is expected to list all three slots, including
        // slot 2 after it is cleared again.
        assertEquals(name + "{0:" + b + ", 1:null, 2:null}", items.toString());

        ItemArray same = new ItemArray(3);
        same.set(0, b);
        same.set(2, a);
        same.set(2, null);
        // same is built in another order but ends with the same contents, so it must be equal and
        // have an equal hash; filling slot 1 breaks both.
        assertEquals(items, same);
        assertEquals(items.hashCode(), same.hashCode());
        same.set(1, a);
        assertNotEquals(items, same);
        assertNotEquals(items.hashCode(), same.hashCode());
    }
}
