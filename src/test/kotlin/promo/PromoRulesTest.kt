/*
 * Exercises PromoRepositoryImpl over an in-memory Room database with every scheduler set to
 * trampoline, so each Rx result is ready for blockingGet on the test thread. A place promo is
 * stored under its place id and read back, and a code the user enters replaces it. A global promo
 * serves places that have none, and a promo whose expiry time has passed reads back as NoPromo.
 */
package promo

import androidx.room.Room
import androidx.room.RoomDatabase
import org.robolectric.RuntimeEnvironment
import app.promo2.BasketItemDaoImpl
import app.promo3.PromoScope
import app.scheduler.SchedulerProvider
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Promo codes per place and global, expiry, and an entered code replacing the saved one (Room table Promo). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PromoRulesTest {

    /**
     * The database class is loaded by name and cast, hence the suppressed unchecked warning;
     * main-thread queries are allowed because trampoline runs everything on the calling thread.
     */
    @Suppress("UNCHECKED_CAST")
    private val db = Room.inMemoryDatabaseBuilder(
        RuntimeEnvironment.getApplication(),
        Class.forName("ru.pridanor.core.db.TalvovanDB") as Class<RoomDatabase>
    ).allowMainThreadQueries().build()

    private val schedulers = object : SchedulerProvider {
        override fun ioScheduler() = Schedulers.trampoline()
        override fun computationScheduler() = Schedulers.trampoline()
        override fun uiScheduler() = Schedulers.trampoline()
    }

    private val repository = PromoRepositoryImpl(BasketItemDaoImpl(db), schedulers)
    /**
     * An expiry one minute ahead keeps the promos valid for the whole test.
     */
    private val later = System.currentTimeMillis() + 60_000

    @After
    fun close() = db.close()

    @Test
    fun placePromoIsStoredUnderThePlaceAndEnteredCodeReplacesIt() {
        repository.savePromocode(PromoScope.PlacePromo("place1", "SAVED", "10% off", later))
        assertEquals(PromoScope.PlacePromo("place1", "SAVED", "10% off", later), repository.getPromoInfo("place1").blockingGet())
        // A null entered code falls back to the saved one. A non-null code comes back as given,
        // and afterwards the place promo is gone, so getPromoInfo gives NoPromo.
        assertEquals("SAVED", repository.proceedUserPromocode(null, "place1").blockingGet())
        assertEquals("NEW", repository.proceedUserPromocode("NEW", "place1").blockingGet())
        assertEquals(PromoScope.NoPromo, repository.getPromoInfo("place1").blockingGet())
    }

    @Test
    fun globalPromoIsTheFallbackAndExpiredCodesAreDropped() {
        repository.savePromocode(PromoScope.GlobalPromo("GLOBAL", later))
        // place2 has no promo of its own, so the global code is used; getPromoInfo(null) reads the
        // global entry.
        assertEquals("GLOBAL", repository.proceedUserPromocode(null, "place2").blockingGet())
        assertEquals(PromoScope.GlobalPromo("GLOBAL", later), repository.getPromoInfo(null).blockingGet())

        // The expiry is one millisecond in the past, so this promo is already expired when stored
        // and reads back as NoPromo.
        repository.savePromocode(PromoScope.PlacePromo("place3", "OLD", "", System.currentTimeMillis() - 1))
        assertEquals(PromoScope.NoPromo, repository.getPromoInfo("place3").blockingGet())
        // With withPendingPromo = false, an empty entered code comes back unchanged.
        assertEquals("", repository.proceedUserPromocode("", "place3", withPendingPromo = false).blockingGet())
    }
}
