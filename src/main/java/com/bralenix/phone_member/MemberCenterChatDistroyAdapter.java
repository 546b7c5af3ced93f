/*
 * Declares an empty public class with no fields or methods.
 */
package com.bralenix.phone_member;

public class MemberCenterChatDistroyAdapter {
}
