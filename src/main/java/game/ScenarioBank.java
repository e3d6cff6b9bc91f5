/*
 * Loads scenarioCount scenario files, /survival_1.txt upward, each into its own ScenarioLoader,
 * and keeps them in scenarios in file order.
 */
package game;

import java.util.Vector;

public class ScenarioBank {
    public Vector scenarios = null;
    public static int scenarioCount = 4;

    public ScenarioBank() {
        ScenarioLoader loader;
        String filename;

        this.scenarios = new Vector(scenarioCount);

        // Loaders are stored even when loadScenario returns 0, so element i always belongs to file
        // i + 1.
        for (int i = 0; i < scenarioCount; i++) {
            filename = new StringBuffer().append("/survival_").append(i + 1).append(".txt").toString();
            loader = new ScenarioLoader();
            loader.loadScenario(filename);
            this.scenarios.addElement(loader);
        }
    }
}
