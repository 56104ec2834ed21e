/*
 * Registers the app's navigation destinations on a NavGraphBuilder, sharing the one
 * NavHostController given at construction. Because the class is a function from NavGraphBuilder to
 * Unit, it can be passed wherever a graph-building lambda is expected. Most destinations hand the
 * composable scope and back stack entry to a route class. The comments and player destinations
 * read a numeric path argument and call their screen directly.
 */
package com.ixnerix.shortdrama.ui.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.ixnerix.shortdrama.ui.player.PlayerScreen
import com.ixnerix.shortdrama.ui.rank.RankScreen
import com.ixnerix.shortdrama.ui.series.CommentsScreen

internal class MainNavRoutes(
    private val navController: NavHostController,
) : Function1<NavGraphBuilder, Unit> {
    /**
     * Each composable call adds one destination. Its route pattern must match the strings passed
     * to navigate, as when rank builds series/42 for the series/{seriesId} destination.
     */
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        // The route classes are called through their own invoke: the Compose compiler gives a class
        // whose supertype is a @Composable function type a wrong bridge for the generic invoke.

        // 一级页面 - 首页
        navGraphBuilder.composable(
            route = BottomItem.Home.route,
            content = { HomeRoute(navController)(this, it) },
        )

        // 一级页面 - 竖屏
        navGraphBuilder.composable(
            route = BottomItem.Feed.route,
            content = { FeedRoute(navController)(this, it) },
        )

        // 一级页面 - 收藏
        navGraphBuilder.composable(
            route = BottomItem.Favorite.route,
            content = { FavoriteRoute(navController)(this, it) },
        )

        // 一级页面 - 我的
        navGraphBuilder.composable(
            route = BottomItem.Profile.route,
            content = { ProfileRoute(navController)(this, it) },
        )

        // 登录
        navGraphBuilder.composable(
            route = "login",
            content = { LoginRoute(navController)(this, it) },
        )

        // 短剧详情
        navGraphBuilder.composable(
            route = "series/{seriesId}",
            content = { SeriesDetailRoute(navController)(this, it) },
        )

        // 评论区
        navGraphBuilder.composable(
            route = "comments/{seriesId}",
        ) { backStackEntry ->
            val seriesId = backStackEntry.arguments?.getString("seriesId")?.toLongOrNull()
                ?: return@composable
            // If the argument is missing or not a number (for example "abc"), toLongOrNull gives
            // null and the lambda returns without composing anything. A route of comments/17 gives
            // a seriesId of 17.
            CommentsScreen(
                seriesId = seriesId,
                onBack = PopBackStack(navController),
            )
        }

        // 播放器
        navGraphBuilder.composable(
            route = "player/{episodeId}",
        ) { backStackEntry ->
            val episodeId = backStackEntry.arguments?.getString("episodeId")?.toLongOrNull()
                ?: return@composable
            // The episode id is parsed the same way as seriesId. Back pops the top entry off the
            // controller's back stack.
            PlayerScreen(
                episodeId = episodeId,
                onBack = { navController.popBackStack() },
            )
        }

        // 排行榜
        navGraphBuilder.composable("rank") {
            // Picking a series navigates to series/{id}, which the series detail destination above
            // handles.
            RankScreen(
                onBack = { navController.popBackStack() },
                onSeriesClick = { seriesId ->
                    navController.navigate("series/$seriesId")
                },
            )
        }

        // 会员
        navGraphBuilder.composable(
            route = "member",
            content = { MemberRoute(navController)(this, it) },
        )

        // 观看历史
        navGraphBuilder.composable(
            route = "watch-history",
            content = { WatchHistoryRoute(navController)(this, it) },
        )

    }
}
