package com.velvoto.crucio.events

/**
 * Posted on the event bus to open the fans leaderboard of the current story's collection; it
 * carries no data.
 */
class CollectionPickLeaderboardEvent
