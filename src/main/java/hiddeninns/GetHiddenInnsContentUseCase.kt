package hiddeninns

import api.ApiService
import app.util.applySingleSchedulers
import io.reactivex.Single
import ru.syredex.android.common.network.response.HiddenInnsContent
import usecase.SingleUseCase

/**
 * Loads the texts and image of the hidden INNs screen.
 */
class GetHiddenInnsContentUseCase(
    private val apiService: ApiService
) : SingleUseCase<HiddenInnsContent>() {

    override fun execute(): Single<HiddenInnsContent> = apiService.getHiddenInnsContent().applySingleSchedulers()
}
