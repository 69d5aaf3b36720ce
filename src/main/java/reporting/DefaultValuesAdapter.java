/*
 * Empty DefaultValuesProvider; the BasketContainerFactory passed to its constructor is not stored.
 */
package reporting;

import com.yandex.metrica.rtm.service.DefaultValuesProvider;

class DefaultValuesAdapter implements DefaultValuesProvider {

   DefaultValuesAdapter(BasketContainerFactory factory) {
    }
}
