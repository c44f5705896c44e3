/*
 * Declares an empty abstract class with no members to inherit.
 */
package com.melnetro.myenel.index.send;

public abstract class SendIndexBase {
}
