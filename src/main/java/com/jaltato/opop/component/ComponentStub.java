/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.jaltato.opop.component;

class ComponentStub {
}
