/*
 * Empty class in the net package; it declares no members.
 */
package com.lanvano.credmex.net;

public class CredMexCertificate {
}
