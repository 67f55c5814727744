/*
 * Holds a main method whose body is empty and returns immediately.
 */
package com.ai.bss.linkage.service.impl;

public class Test {

    public static void main(String[] args) throws Exception {
    }
}
