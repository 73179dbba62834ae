package com.mivorio.dev658979.app749527;

/**
 * A value an ItemStore holds.
 */
public class Item {
}
