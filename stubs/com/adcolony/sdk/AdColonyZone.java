package com.adcolony.sdk;

/**
 * Stand-in for the ad SDK's ad zone.
 */
public class AdColonyZone {
}
