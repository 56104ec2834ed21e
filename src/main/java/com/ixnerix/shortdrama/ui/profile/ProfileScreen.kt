/*
 * Shows the profile page from the view model's user snapshot: a login prompt when no user is held,
 * otherwise nickname, phone, membership status and two navigation buttons. The screen navigates
 * nowhere itself; every button hands off to one of the three callbacks. On entering composition it
 * asks the view model to re-read the stored user, so a login made on another screen shows up when
 * this one is opened again.
 */
package com.ixnerix.shortdrama.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import androidx.compose.runtime.collectAsState

@Composable
fun ProfileScreen(
    onLoginClick: () -> Unit,
    onMemberClick: () -> Unit,
    onWatchHistoryClick: () -> Unit,
    vm: ProfileViewModel = viewModel { ProfileViewModel() }
) {
    // The first frame uses the StateFlow's current value, and each later change to it recomposes
    // the screen.
    val user by vm.user.collectAsState()

    // The Unit key runs this once per entry into composition, not on each recomposition; the view
    // model may outlive the screen, so this re-read is what picks up a newer user.
    LaunchedEffect(Unit) {
        vm.refresh()
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // A null user is the only case that shows the login prompt; any non-null user, even with
        // empty fields, gets the profile column.
        if (user == null) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text("未登录", fontSize = 18.sp)
                Button(onClick = onLoginClick, modifier = Modifier.padding(top = 16.dp)) {
                    Text("去登录")
                }
            }
        } else {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The safe call is needed because a delegated property is not smart-cast by the
                // null check above; a missing field shows "-".
                Text("昵称：${user?.nickname ?: "-"}", fontSize = 18.sp)
                Text("手机号：${user?.phone ?: "-"}", fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp))
                // Comparing with true treats a null membership flag the same as false.
                Text(if (user?.member == true) "会员" else "非会员", fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp))

                Button(
                    onClick = onMemberClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp)
                ) { Text("开通会员") }

                Button(
                    onClick = onWatchHistoryClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                ) { Text("观看记录") }
            }
        }
    }
}
