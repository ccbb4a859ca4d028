/*
 * A JSON answer that carries only a success flag, read by Gson.
 */
package com.pelbetra.base.models;

public class Success {
    public boolean success;
}
