/*
 * One boolean flag per entry of Vid_Application.accountItems.
 */
package com.evnoro.bodyxrayscanner;

public class AdItem {
    public boolean checkIcon;
}
