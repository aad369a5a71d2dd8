package rate;

/** The star count the rating dialog reports (DialogClickListener kind 4). */
public interface RateListener {
    /**
     * There is one method per star count, from one to five.
     */
    void onRatedOne();

    void onRatedTwo();

    void onRatedThree();

    void onRatedFour();

    void onRatedFive();
}
