package app.game;

import java.util.Vector;

public final class ActorList {
    private static Vector items = null;

    public static void init() {
        items = new Vector();
    }

    public static void add(Vehicle vehicle) {
        LevelController.physics.remove(vehicle.body);
        vehicle.isActivated = true;
        vehicle.arm();
        vehicle.setState(true);

        if (vehicle.type == 4) {
            LevelController.respawnBalls();
        } else if (vehicle.type == 10 && LevelController.mode == 3) {
            LevelController.timeLeft += LevelBoard.bonusC;
        } else {
            // an active item of the same type absorbs the new one's time
            int pos = -1;
            if (items != null) {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    Vehicle v = (Vehicle) items.elementAt(i);
                    if (v.type == vehicle.type) {
                        pos = i;
                        break;
                    }
                }
            }

            if (pos != -1) {
                ((Vehicle) items.elementAt(pos)).timer += vehicle.timer;
            } else {
                if (items.size() != 0) {
                    ((Vehicle) items.elementAt(0)).timer = -1;
                }
                items.addElement(vehicle);
            }
        }

        ItemSpawner.removeById(vehicle.id);
    }

    public static void tick(int ms) {
        int size = items.size();
        for (int i = size - 1; i >= 0; i--) {
            ((Vehicle) items.elementAt(i)).move(ms);
            if (((Vehicle) items.elementAt(i)).timer < 0) {
                ((Vehicle) items.elementAt(i)).applyAction();
                ((Vehicle) items.elementAt(i)).release();
            }
        }
    }

    public static void clear() {
        items.removeAllElements();
    }

    public static void removeById(int id) {
        if (items == null) return;

        int size = items.size();
        for (int i = 0; i < size; i++) {
            Vehicle v = (Vehicle) items.elementAt(i);
            if (v.id == id) {
                items.removeElementAt(i);
                return;
            }
        }
    }

    public static boolean hasPending() {
        if (items == null) return false;

        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (((Vehicle) items.elementAt(i)).isHigh) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasFinished() {
        if (items == null) return false;

        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (((Vehicle) items.elementAt(i)).isLow) {
                return true;
            }
        }
        return false;
    }
}
