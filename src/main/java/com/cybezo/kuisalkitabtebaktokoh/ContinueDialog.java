/*
 * Declares an empty public class that holds no fields, methods or behaviour.
 */
package com.cybezo.kuisalkitabtebaktokoh;

public class ContinueDialog {

}
