package app.watch.ui;

import androidx.compose.foundation.pager.PagerState;

/**
 * One action object covering nine pager jobs, chosen by task. Every branch hands the same scope
 * and pager state to a different job class.
 */
public final class PageScrollAction implements A2.a_2 {
    public final int task;
    public final S3.z $scope;
    public final PagerState $it;

    public PageScrollAction(S3.z coroutineScope, PagerState pagerState, int i) {
        this.task = i;
        this.$scope = coroutineScope;
        this.$it = pagerState;
    }

    @Override
    public final Object invoke() {
        // Tasks 0–7 each pick one job. Any other value, including 8 or a negative number, takes
        // the default branch.
        switch (this.task) {
            case 0:
                S3.B.v(this.$scope, null, null, new ScrollPagerToThird1(this.$it, null), 3);
                return n2.p_2.a;
            case 1:
                S3.B.v(this.$scope, null, null, new ScrollPagerToFirst2(this.$it, null), 3);
                return n2.p_2.a;
            case 2:
                S3.B.v(this.$scope, null, null, new PagerScrollToFirstPage4(this.$it, null), 3);
                return n2.p_2.a;
            case 3:
                S3.B.v(this.$scope, null, null, new ScrollToFirstPageCoroutine3(this.$it, null), 3);
                return n2.p_2.a;
            case 4:
                S3.B.v(this.$scope, null, null, new PagerScrollWithFallback9(this.$it, null), 3);
                return n2.p_2.a;
            case 5:
                S3.B.v(this.$scope, null, null, new ScrollToPageOne3(this.$it, null), 3);
                return n2.p_2.a;
            case 6:
                S3.B.v(this.$scope, null, null, new PagerScrollCoroutine12(this.$it, null), 3);
                return n2.p_2.a;
            case 7:
                S3.B.v(this.$scope, null, null, new PagerScrollAction6(this.$it, null), 3);
                return n2.p_2.a;
            // Adding a new task means inserting a case before default, since default already
            // catches every remaining value.
            default:
                S3.B.v(this.$scope, null, null, new PagerScrollCoroutine19(this.$it, null), 3);
                return n2.p_2.a;
        }
    }
}
