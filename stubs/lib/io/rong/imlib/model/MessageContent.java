/*
 * Stand-in for RongCloud IMLib's MessageContent (io.rong.imlib.model): what a message carries.
 */
package io.rong.imlib.model;

public abstract class MessageContent {
}
