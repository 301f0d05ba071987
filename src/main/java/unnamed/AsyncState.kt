package unnamed

/**
 * One step of the story reader's auto-read loop: continue after a delay ([DelayContinueState]),
 * wait for more content ([WaitState]) or stop ([StopStep]).
 */
interface AsyncState
