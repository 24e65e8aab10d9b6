package com.daldatro.socialtouch;

/**
 * Declares no members; resource IDs appear as raw integers elsewhere.
 */
public final class R$id {
}
