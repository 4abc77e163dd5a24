package com.braletor.mn.app;

/**
 * The owner of the scene queue listener: the application.
 */
interface SceneQueueHost {
}
