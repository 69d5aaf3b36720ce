/*
 * Checks the two ways a dish card's amount reaches the basket. ImmediateCartUpdate hands a
 * DishSelection to its consumer on every setAmount. DeferredCartUpdate keeps only the latest
 * amount and hands it over on commit, and hands nothing over if no amount was set. Both tests use
 * one Dish and a consumer that appends to sent.
 */
package app.cart

import app.product.view.DishSelection
import io.reactivex.functions.Consumer
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.pridanor.core.data.model.responses.Dish

/** 17.4: the dish card's amount reaches the place at once, or from the basket only on commit. */
class CartUpdateTest {

    private val dish = Dish(
        description = null, amount = null, photo = null, price = BigDecimal.TEN, discountedPrice = null,
        id = "d1", name = "Soup", addonTypes = null, comment = null, nutrition = null, nutritionPerServing = null, servingSizeDescription = null,
        isMeasureByWeight = false, measureValue = 0f, measureUnit = null, measure = null, measureQuantum = 1f,
        baseUnitPrice = null, composition = null, purpose = null, storageRequirements = null, expiresIn = null,
        vendorCountry = null, packageInfo = null, serviceCategory = null
    )

    /**
     * A new test instance per test means each test starts with an empty list.
     */
    private val sent = mutableListOf<DishSelection>()

    @Test
    fun immediateUpdatePublishesEachAmount() {
        val update = ImmediateCartUpdate("Soups", Consumer { sent += it })
        update.setAmount(dish, 2)
        // Amount 2 is sent as a CategorizedDish that carries the category. Amount 0 is sent as a
        // PlainDish.
        update.setAmount(dish, 0)

        val added = sent[0] as DishSelection.CategorizedDish
        assertEquals(2, added.amount)
        assertEquals("Soups", added.category)
        assertTrue(sent[1] is DishSelection.PlainDish)
    }

    @Test
    fun deferredUpdatePublishesOnlyTheLastAmountOnCommit() {
        val update = DeferredCartUpdate(dish, "Soups", Consumer { sent += it })
        update.setAmount(dish, 1)
        update.setAmount(dish, 3)
        // Nothing is published before commit, even after two amount changes.
        assertTrue(sent.isEmpty())

        update.commit()
        // Of the amounts 1 and 3, only the last reaches the consumer, and it does so once.
        assertEquals(3, (sent.single() as DishSelection.CategorizedDish).amount)

        sent.clear()
        // A deferred update that never had an amount set publishes nothing on commit.
        DeferredCartUpdate(dish, "Soups", Consumer { sent += it }).commit()
        assertTrue(sent.isEmpty())
    }
}
