/*
 * Prints 50 IDs, each from a new Random15; the shared static counter keeps increasing across them.
 */
package com.dalritra.randomutil;

public class TestClass {
      public static void main(String[] args){
          for(int i = 0 ; i < 50; i++){
              RandomN r = new Random15();
              System.out.println(r.getRandom(System.currentTimeMillis()));
          }
      }
}
