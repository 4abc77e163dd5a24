/*
 * Package-private class that declares no fields, methods or constructors.
 */
package com.braletor.mn.platformtools;

class EmptyPlaceholder {
}
