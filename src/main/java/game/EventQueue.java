/*
 * Tracks timed game events in a Vector shared through static methods. handleEvent removes the
 * event's wall, applies and enables the event, and then either acts on it at once (type 4, or type
 * 10 in game mode 3) or queues it. A queued event is merged with one already queued of the same
 * type by adding its duration; a new type is appended after the oldest entry's duration is set to
 * -1. update ticks each entry and reverts and disposes any whose duration has dropped below zero.
 * initQueue must run before the queueing branch of handleEvent, update and clear, which use the
 * Vector without a null check.
 */
package game;

import java.util.Vector;

public final class EventQueue
{
    /**
     * This stays null until initQueue runs. removeById, hasPending and hasActive treat null as an
     * empty queue.
     */
    private static Vector queue = null;

    public static void initQueue()
    {
        queue = new Vector();
    }

    public static void handleEvent(GameEvent event)
    {
        // Remove the event's wall from the scene.
        Game.scene.remove(event.wall);

        // The event is marked consumed and applied before the queue is consulted, so even a merged
        // or instant event takes effect.
        event.consumed = true;
        event.apply();
        event.setEnabled(true);

        if (event.type == 4)
        {
            // Type 4 respawns lost balls at once and is never queued.
            Game.respawnLostBalls();
        }
        else if (event.type == 10 && Game.gameMode == 3)
        {
            // In mode 3, type 10 adds Level.bonusScore (10000 unless changed) to the remaining
            // time instead of being queued.
            int bonus = Level.bonusScore;
            Game.timeLeft += bonus;
        }
        else
        {
            // Find event in the queue if it is already there.
            // and try to combine with it.
            int index = -1;
            // Despite its name, this holds the event's type, which is used as the merge key.
            int ecount = event.type;

            // Determine if event is already in queue.
            if (queue != null)
            {
                int size = queue.size();
                for (int i = 0; i < size; i++)
                {
                    GameEvent queuedEvent = (GameEvent) queue.elementAt(i);
                    if (queuedEvent.type == ecount)
                    {
                        index = i;
                        break;
                    }
                }
            }

            if (index != -1)
            {   //Found event.
                // Combine event with existing one.
                GameEvent queuedEvent = (GameEvent) queue.elementAt(index);
                // For example, a queued event with 5000 left plus a new one of 3000 leaves 8000 on
                // the queued object; the new event object itself is not stored.
                queuedEvent.duration += event.duration;
            }
            else
            {
                // Add the event to the queue.
                // Halt the current event if one exists.
                if (queue.size() != 0)
                    ((GameEvent) queue.elementAt(0)).duration = -1;

                queue.addElement(event);
            }
        }

        // This runs in every branch, so the pickup with the same id is taken out of the spawner
        // whether the event was instant, merged or queued.
        PowerupSpawner.removeById(event.id);
    }

    public static void update(int dt)
    {
        int size = queue.size();

        // Entries are ticked from last to first, and dt goes unchanged to each event's update.
        for (int i = size - 1; i >= 0; i--)
        {
            GameEvent event = (GameEvent) queue.elementAt(i);
            event.update(dt);

            if (event.duration < 0)
            {
                ((GameEvent) queue.elementAt(i)).revert();
                ((GameEvent) queue.elementAt(i)).dispose();
            }
        }
    }

    public static void clear()
    {
        queue.removeAllElements();
    }

    /**
     * Removes only the first entry whose id matches.
     */
    public static void removeById(int id)
    {
        if (queue == null)
            return;

        int size = queue.size();
        for (int i = 0; i < size; i++)
        {
            GameEvent gev = (GameEvent) queue.elementAt(i);
            if (gev.id == id)
            {
                queue.removeElementAt(i);
                break;
            }
        }
    }

    /**
     * Returns true as soon as any entry has pending set.
     */
    public static boolean hasPending()
    {
        if (queue == null)
            return false;

        int size = queue.size();

        for (int i = 0; i < size; i++)
        {
            GameEvent event = (GameEvent) queue.elementAt(i);
            if (event.pending == true)
                return true;
        }

        return false;
    }

    /**
     * Returns true as soon as any entry has active set.
     */
    public static boolean hasActive()
    {
        if (queue == null)
            return false;

        int size = queue.size();

        for (int i = 0; i < size; i++)
        {
            GameEvent event = (GameEvent) queue.elementAt(i);
            if (event.active == true)
                return true;
        }

        return false;
    }
}
