package unnamed;

import com.dalrilor.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.prefab.ScopeCarouselView2;

public final class CarouselRunnable implements Runnable {
    public final byte action;
    public final ScopeCarouselView2 carouselView;

    public CarouselRunnable(ScopeCarouselView2 carouselView, byte action) {
        this.action = action;
        this.carouselView = carouselView;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ScopeCarouselView2.s(carouselView);
                break;
            case 1:
                ScopeCarouselView2.t(carouselView);
                break;
            case 2:
            default:
                ScopeCarouselView2.r(carouselView);
        }
    }
}
