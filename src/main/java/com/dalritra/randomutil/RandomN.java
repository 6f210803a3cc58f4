/*
 * Contract for generators that return a string ID from a long argument.
 */
package com.dalritra.randomutil;

public interface RandomN {
    String getRandom(long seed);

}
