package com.sk.util;

/**
 * Base of SKConstants.
 */
public class Constants {
}
