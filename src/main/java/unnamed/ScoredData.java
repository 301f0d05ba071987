package unnamed;

public class ScoredData {

    public final float weight;
    public final LabeledItem data;

    public ScoredData(float weight, LabeledItem dataPoint) {
        if (dataPoint == null) {
            Checks.throwIllegalArgument("data cannot be null.");
            throw null;
        }
        this.weight = weight;
        data = dataPoint;
    }


    @Override
    public final String toString() {
        return data.label;
    }

}
