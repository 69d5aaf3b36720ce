package com.talvovan.stories

import android.app.Application
import android.os.Looper
import app.feature.FeatureChecker
import app.stories.StoriesView
import app.story.MediaState
import com.talvovan.stories.model.StoriesBlockModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stories.StoryActionListener
import testing.StubBackend
import testing.fake
import testing.trampoline

/**
 * D6: a shown story loads its pages and is marked watched on the server; a like is kept there (or taken back if
 * refused); the last story's end closes the viewer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoriesJobTest {

    private val backend = StubBackend().loginAnonymous()
    private val shown = mutableListOf<List<MediaState>>()

    @After
    fun stop() = backend.stop()

    private fun viewer() = StoriesPresenter(
        listOf(StoriesBlockModel("s-1", "", null, false), StoriesBlockModel("s-2", "", null, false)),
        fake { n, _ -> error(n) }, backend.router, fake { n, _ -> error(n) }, FeatureChecker(emptyList()), trampoline, backend.repository
    ).apply {
        @Suppress("UNCHECKED_CAST")
        attachView(fake<StoriesView> { name, args -> if (name == "showStories") shown += (args[0] as List<MediaState>).toList() })
        onStoryShown(0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun storyIsWatchedLikedAndTheViewerClosesAfterTheLast() {
        val presenter = viewer()
        val story = shown.last()[0] as MediaState.Success
        assertEquals(listOf("s-1-m1", "s-1-m2"), story.medias.map { it.id })
        assertEquals(MediaState.Loading("s-2"), shown.last()[1])

        presenter.toggleLike(story)
        shadowOf(Looper.getMainLooper()).idle()
        val state = backend.api.getStory("s-1").blockingGet().data.userState
        assertEquals(true to true, state.watched to state.like)
        assertEquals(true, (shown.last()[0] as MediaState.Success).isLiked)

        presenter.navigateStep(1, StoryActionListener.Direction.FORWARD)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, backend.commands.size)
    }

    @Test
    fun likeTheServerRefusesIsTakenBack() {
        val presenter = viewer()
        backend.auth.saveTokens("revoked", "refresh")
        presenter.toggleLike(shown.last()[0] as MediaState.Success)
        assertEquals(true, (shown.last()[0] as MediaState.Success).isLiked)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, (shown.last()[0] as MediaState.Success).isLiked)
    }
}
