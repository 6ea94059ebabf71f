/*
 * Empty FirebaseMessagingService subclass that keeps the base class's default handling.
 */
package com.solvenix.smoqgames27.app;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
}
