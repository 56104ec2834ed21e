/*
 * STAND-IN: the app's backend (the server behind ApiService, base path /api/v1/), which can't be
 * had here. A small working replacement on the JDK's HttpServer and Gson, holding its state in
 * memory and its catalogue in stubs/catalog.json. Every answer is HTTP 200 with {code, message, data}.
 * Two plainer stand-ins live inside it: the SMS gateway (the code it would text is written to the
 * log as "SMS <phone> <code>") and billing (pay/mock-pay answer unpaid; only tests set billingPays).
 */
package com.ixnerix.shortdrama.stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import javax.imageio.ImageIO
import kotlin.random.Random

class BackendStub(port: Int = 0, private val dataDir: File = File("stubs")) {

    private class Episode(val id: Long, val seriesId: Long, val episodeNo: Int, val title: String, val duration: Int, val url: String, val singlePrice: Int)
    private class Series(val id: Long, val title: String, val cover: String, val description: String, var playCount: Long, val singlePrice: Int, val episodes: List<Episode>)
    private class User(val id: Long, val phone: String, var password: String?, val nickname: String, var memberExpireAt: Long = 0)
    private class Order(val id: Long, val orderNo: String, val userId: Long, val orderType: String, val bizId: Long, val amount: Int, var status: String, var payChannel: String?, var payTime: String?, val createdAt: String, var updatedAt: String)
    private class Watch(val episode: Episode, var progress: Int, var updatedAt: String)
    private class Fail(val code: Int, message: String) : RuntimeException(message)

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val baseUrl get() = "http://127.0.0.1:${server.address.port}/api/v1/"
    private val staticUrl get() = "http://127.0.0.1:${server.address.port}/static/"

    private val series = LinkedHashMap<Long, Series>()
    private val episodes = HashMap<Long, Episode>()
    private val catalog: JsonObject
    private val plans: List<JsonObject>
    private val ids = AtomicLong(1000)

    internal val captchas = LinkedHashMap<String, String>()
    internal val smsCodes = HashMap<String, String>()
    private val users = HashMap<String, User>()
    private val tokens = HashMap<String, User>()
    private val favorites = HashMap<Long, MutableList<Long>>()
    internal val likes = HashSet<String>()
    private val history = HashMap<Long, MutableList<Watch>>()
    private val comments = ArrayList<Map<String, Any?>>()
    private val orders = HashMap<String, Order>()
    private val paid = HashMap<Long, MutableSet<Long>>()
    private val purchases = HashMap<Long, MutableList<Map<String, Any?>>>()

    /** Billing stand-in: unpaid unless a test switches it to pay. */
    @Volatile var billingPays = false

    init {
        catalog = JsonParser.parseString(File(dataDir, "catalog.json").readText()).asJsonObject
        for (s in catalog.getAsJsonArray("series").map { it.asJsonObject }) {
            val id = s["id"].asLong
            val eps = s.getAsJsonArray("episodes").map { it.asJsonObject }.map {
                Episode(it["id"].asLong, id, it["episodeNo"].asInt, it["title"].asString, it["duration"].asInt, it["url"].asString, it["singlePrice"].asInt)
            }
            series[id] = Series(id, s["title"].asString, s["cover"].asString, s["description"].asString, s["playCount"].asLong, s["singlePrice"].asInt, eps)
            eps.forEach { episodes[it.id] = it }
        }
        plans = catalog.getAsJsonArray("plans").map { it.asJsonObject }
        server.createContext("/static/") { ex ->
            val file = File(dataDir, ex.requestURI.path.removePrefix("/static/"))
            if (file.isFile && file.name.endsWith(".png")) {
                ex.responseHeaders.add("Content-Type", "image/png")
                ex.sendResponseHeaders(200, file.length())
                ex.responseBody.use { it.write(file.readBytes()) }
            } else {
                ex.sendResponseHeaders(404, -1)
                ex.close()
            }
        }
        server.createContext("/api/v1/") { ex -> handle(ex) }
    }

    fun start(): BackendStub = apply { server.start() }
    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val answer: Map<String, Any?> = try {
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val json = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
            val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to it.substringAfter('=') }
            val data = synchronized(this) {
                route(ex.requestMethod, ex.requestURI.path.removePrefix("/api/v1/"), json, query, tokens[token])
            }
            mapOf("code" to 0, "message" to "ok", "data" to data)
        } catch (e: Fail) {
            mapOf("code" to e.code, "message" to e.message)
        } catch (e: Exception) {
            mapOf("code" to 500, "message" to "服务器错误: ${e.message}")
        }
        val bytes = gson.toJson(answer).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, path: String, body: JsonObject, query: Map<String, String>, user: User?): Any? {
        val parts = path.trimEnd('/').split('/')
        fun login() = user ?: throw Fail(401, "请先登录")
        fun str(name: String) = body[name]?.takeUnless { it.isJsonNull }?.asString
        fun long(name: String) = body[name]?.takeUnless { it.isJsonNull }?.asLong
        fun ownOrder(u: User) = orders[parts[1]]?.takeIf { it.userId == u.id } ?: throw Fail(404, "订单不存在")
        return when ("$method ${parts[0]}") {
            "GET auth" -> if (parts.getOrNull(1) == "captcha") captcha() else throw Fail(404, "接口不存在")
            "POST auth" -> when (parts.getOrNull(1)) {
                "send-code" -> sendCode(str("phone"), str("captchaId"), str("captchaCode"))
                "login" -> login(str("phone"), str("password"), str("code"))
                "register" -> register(str("phone"), str("password"), str("code"), str("nickname"))
                else -> throw Fail(404, "接口不存在")
            }
            "GET home" -> mapOf(
                "banners" to catalog.getAsJsonArray("banners").map { b ->
                    val o = b.asJsonObject
                    mapOf("id" to o["id"].asLong, "image" to staticUrl + o["image"].asString, "seriesId" to o["seriesId"].asLong)
                },
                "recommend" to catalog.getAsJsonArray("recommend").map { seriesVO(series.getValue(it.asLong)) },
                "categories" to categories(),
                "release" to catalog.getAsJsonArray("release").map { seriesVO(series.getValue(it.asLong)) },
            )
            "GET categories" -> categories()
            "GET rank" -> series.values.sortedByDescending { it.playCount }.map { seriesVO(it) }
            "GET series" -> {
                val s = series[parts[1].toLong()] ?: throw Fail(404, "短剧不存在")
                seriesVO(s) + ("episodes" to s.episodes.map { episodeVO(it, user) })
            }
            "GET episode" -> play(parts[1].toLong(), user)
            "GET comments" -> {
                val seriesId = query["seriesId"]?.toLong()
                val episodeId = query["episodeId"]?.toLong()
                comments.filter { it["seriesId"] == seriesId && (episodeId == null || it["episodeId"] == episodeId) }.reversed()
            }
            "POST comments" -> {
                val u = login()
                val content = str("content")?.trim()
                if (content.isNullOrEmpty()) throw Fail(400, "评论内容不能为空")
                val seriesId = long("seriesId") ?: throw Fail(400, "缺少短剧")
                if (seriesId !in series) throw Fail(404, "短剧不存在")
                mapOf("id" to ids.incrementAndGet(), "userId" to u.id, "nickname" to u.nickname, "avatar" to null,
                    "seriesId" to seriesId, "episodeId" to long("episodeId"), "content" to content,
                    "parentId" to long("parentId"), "createdAt" to now()).also { comments += it }
            }
            "POST user", "DELETE user", "GET user" -> userCall(method, parts, login(), body)
            "GET member-plans" -> plans.map { plan(it) + ("status" to 1) }
            "POST orders" -> {
                val u = login()
                if (parts.size == 1) createOrder(u, str("orderType"), long("bizId")) else {
                    val order = ownOrder(u)
                    when (parts.getOrNull(2)) {
                        "pay" -> {
                            val channel = str("payChannel") ?: throw Fail(400, "缺少支付渠道")
                            order.payChannel = channel
                            mapOf("orderNo" to order.orderNo, "channel" to channel,
                                "payParams" to mapOf("orderNo" to order.orderNo, "amount" to order.amount, "channel" to channel))
                        }
                        "mock-pay" -> mockPay(u, order)
                        else -> throw Fail(404, "接口不存在")
                    }
                }
            }
            "GET orders" -> orderVO(ownOrder(login()))
            else -> throw Fail(404, "接口不存在")
        }
    }

    // ---- auth ----

    private fun captcha(): Map<String, Any?> {
        val code = (1..4).map { Random.nextInt(10) }.joinToString("")
        val id = UUID.randomUUID().toString()
        captchas[id] = code
        return mapOf("captchaId" to id, "image" to Base64.getEncoder().encodeToString(renderDigits(code)))
    }

    private fun sendCode(phone: String?, captchaId: String?, captchaCode: String?): Any? {
        if (phone == null || !phone.matches(Regex("1\\d{10}"))) throw Fail(400, "手机号格式不正确")
        val expected = captchaId?.let { captchas.remove(it) }
        if (expected == null || expected != captchaCode) throw Fail(400, "图形验证码错误")
        val code = (1..6).map { Random.nextInt(10) }.joinToString("")
        smsCodes[phone] = code
        println("SMS $phone $code")
        return null
    }

    private fun checkSmsCode(phone: String, code: String?) {
        if (code == null || smsCodes[phone] != code) throw Fail(400, "短信验证码错误")
        smsCodes.remove(phone)
    }

    private fun login(phone: String?, password: String?, code: String?): Map<String, Any?> {
        if (phone.isNullOrBlank()) throw Fail(400, "请输入手机号")
        val user = if (!code.isNullOrBlank()) {
            checkSmsCode(phone, code)
            users.getOrPut(phone) { User(ids.incrementAndGet(), phone, null, "用户" + phone.takeLast(4)) }
        } else {
            users[phone]?.takeIf { it.password != null && it.password == password } ?: throw Fail(400, "手机号或密码错误")
        }
        return session(user)
    }

    private fun register(phone: String?, password: String?, code: String?, nickname: String?): Map<String, Any?> {
        if (phone.isNullOrBlank() || password.isNullOrBlank()) throw Fail(400, "请输入手机号和密码")
        if (phone in users) throw Fail(400, "该手机号已注册")
        checkSmsCode(phone, code)
        val user = User(ids.incrementAndGet(), phone, password, nickname?.takeIf { it.isNotBlank() } ?: ("用户" + phone.takeLast(4)))
        users[phone] = user
        return session(user)
    }

    private fun session(user: User): Map<String, Any?> {
        val token = UUID.randomUUID().toString()
        tokens[token] = user
        return mapOf("token" to token, "user" to userVO(user))
    }

    // ---- content ----

    private fun isMember(user: User?) = user != null && user.memberExpireAt > System.currentTimeMillis()

    private fun playable(ep: Episode, user: User?) =
        ep.singlePrice == 0 || isMember(user) || (user != null && ep.id in paid[user.id].orEmpty())

    private fun seriesVO(s: Series) = mapOf(
        "id" to s.id, "title" to s.title, "cover" to staticUrl + s.cover, "description" to s.description,
        "totalEpisodes" to s.episodes.size, "freeEpisodes" to s.episodes.count { it.singlePrice == 0 },
        "singlePrice" to s.singlePrice, "playCount" to s.playCount,
    )

    private fun episodeVO(ep: Episode, user: User?) = mapOf(
        "id" to ep.id, "episodeNo" to ep.episodeNo, "title" to ep.title, "cover" to staticUrl + series.getValue(ep.seriesId).cover,
        "duration" to ep.duration, "singlePrice" to ep.singlePrice, "free" to playable(ep, user),
    )

    private fun categories() = catalog.getAsJsonArray("categories").map { c ->
        val o = c.asJsonObject
        mapOf("id" to o["id"].asLong, "name" to o["name"].asString,
            "series" to o.getAsJsonArray("series").map { seriesVO(series.getValue(it.asLong)) })
    }

    private fun play(episodeId: Long, user: User?): Map<String, Any?> {
        val ep = episodes[episodeId] ?: throw Fail(404, "剧集不存在")
        if (!playable(ep, user)) throw Fail(403, "本集需付费解锁")
        val s = series.getValue(ep.seriesId)
        s.playCount++
        if (user != null) record(user, ep, 0)
        return mapOf(
            "episodeId" to ep.id, "seriesId" to s.id, "episodeNo" to ep.episodeNo,
            "url" to staticUrl + ep.url, "cover" to staticUrl + s.cover, "duration" to ep.duration,
            "nextEpisodeId" to s.episodes.firstOrNull { it.episodeNo == ep.episodeNo + 1 }?.id,
        )
    }

    private fun record(user: User, ep: Episode, progress: Int) {
        val list = history.getOrPut(user.id) { ArrayList() }
        val entry = list.firstOrNull { it.episode.id == ep.id } ?: Watch(ep, progress, now())
        list.remove(entry)
        entry.progress = progress
        entry.updatedAt = now()
        list.add(0, entry)
    }

    // ---- user ----

    private fun userCall(method: String, parts: List<String>, user: User, body: JsonObject): Any? {
        fun seriesArg() = parts.getOrNull(2)?.toLongOrNull()?.takeIf { it in series } ?: throw Fail(404, "短剧不存在")
        return when ("$method ${parts.getOrNull(1)}") {
            "POST like" -> {
                val key = "${user.id}:${body["seriesId"]}:${body["episodeId"]}"
                val liked = likes.add(key) || !likes.remove(key)
                mapOf("liked" to liked)
            }
            "POST favorites" -> {
                val id = seriesArg()
                val list = favorites.getOrPut(user.id) { ArrayList() }
                if (id !in list) list.add(0, id)
                null
            }
            "DELETE favorites" -> { favorites[user.id]?.remove(seriesArg()); null }
            "GET favorites" -> favorites[user.id].orEmpty().map { seriesVO(series.getValue(it)) }
            "GET watch-history" -> history[user.id].orEmpty().map {
                val s = series.getValue(it.episode.seriesId)
                mapOf("seriesId" to s.id, "episodeId" to it.episode.id, "seriesTitle" to s.title,
                    "episodeTitle" to it.episode.title, "cover" to staticUrl + s.cover,
                    "episodeNo" to it.episode.episodeNo, "progress" to it.progress, "updatedAt" to it.updatedAt)
            }
            "POST watch-history" -> {
                val ep = body["episodeId"]?.takeUnless { it.isJsonNull }?.asLong?.let { episodes[it] } ?: throw Fail(404, "剧集不存在")
                record(user, ep, body["progress"]?.takeUnless { it.isJsonNull }?.asInt ?: 0)
                null
            }
            "GET me" -> userVO(user)
            "GET member" -> mapOf("member" to isMember(user), "memberExpireAt" to expiry(user))
            "GET purchases" -> purchases[user.id].orEmpty()
            else -> throw Fail(404, "接口不存在")
        }
    }

    private fun expiry(user: User) = if (user.memberExpireAt > 0) format(user.memberExpireAt) else null

    private fun userVO(user: User) = mapOf(
        "id" to user.id, "phone" to user.phone, "nickname" to user.nickname, "avatar" to null,
        "memberExpireAt" to expiry(user), "member" to isMember(user),
    )

    // ---- orders ----

    private fun plan(o: JsonObject) = mapOf("id" to o["id"].asLong, "name" to o["name"].asString,
        "type" to o["type"].asString, "price" to o["price"].asInt, "durationDays" to o["durationDays"].asInt)

    private fun createOrder(user: User, type: String?, bizId: Long?): Map<String, Any?> {
        val amount = when (type) {
            "member" -> plans.firstOrNull { it["id"].asLong == bizId }?.get("price")?.asInt ?: throw Fail(404, "套餐不存在")
            "episode" -> {
                val ep = bizId?.let { episodes[it] } ?: throw Fail(404, "剧集不存在")
                if (playable(ep, user)) throw Fail(400, "该集无需购买")
                ep.singlePrice
            }
            else -> throw Fail(400, "不支持的订单类型")
        }
        val no = "SD" + System.currentTimeMillis() + ids.incrementAndGet()
        orders[no] = Order(ids.incrementAndGet(), no, user.id, type, bizId!!, amount, "UNPAID", null, null, now(), now())
        return mapOf("orderNo" to no, "amount" to amount)
    }

    private fun mockPay(user: User, order: Order): Any? {
        if (!billingPays) throw Fail(402, "支付未完成")
        if (order.status == "PAID") return orderVO(order)
        order.status = "PAID"
        order.payTime = now()
        order.updatedAt = order.payTime!!
        val title: String
        if (order.orderType == "member") {
            val plan = plans.first { it["id"].asLong == order.bizId }
            val from = maxOf(user.memberExpireAt, System.currentTimeMillis())
            user.memberExpireAt = from + plan["durationDays"].asLong * 24 * 3600 * 1000
            title = plan["name"].asString
        } else {
            paid.getOrPut(user.id) { HashSet() } += order.bizId
            val ep = episodes.getValue(order.bizId)
            title = series.getValue(ep.seriesId).title + " 第${ep.episodeNo}集"
        }
        purchases.getOrPut(user.id) { ArrayList() }.add(0, mapOf("id" to order.id, "purchaseType" to order.orderType,
            "bizId" to order.bizId, "title" to title, "cover" to null, "createdAt" to order.payTime))
        return orderVO(order)
    }

    private fun orderVO(o: Order) = mapOf(
        "id" to o.id, "orderNo" to o.orderNo, "userId" to o.userId, "orderType" to o.orderType, "bizId" to o.bizId,
        "amount" to o.amount, "status" to o.status, "payChannel" to o.payChannel, "payTime" to o.payTime,
        "createdAt" to o.createdAt, "updatedAt" to o.updatedAt,
    )

    private fun now() = format(System.currentTimeMillis())
    private fun format(millis: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(millis))

    /** The captcha's digits as seven-segment bars on a light ground, as a PNG. */
    private fun renderDigits(code: String): ByteArray {
        val segments = listOf("abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg")
        val image = BufferedImage(24 * code.length + 8, 40, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color(0xF2, 0xF2, 0xF5)
        g.fillRect(0, 0, image.width, image.height)
        g.color = Color(0x16, 0x16, 0x1C)
        code.forEachIndexed { i, ch ->
            val x = 6 + i * 24
            for (s in segments[ch - '0']) when (s) {
                'a' -> g.fillRect(x + 2, 4, 12, 3)
                'b' -> g.fillRect(x + 14, 6, 3, 13)
                'c' -> g.fillRect(x + 14, 21, 3, 13)
                'd' -> g.fillRect(x + 2, 33, 12, 3)
                'e' -> g.fillRect(x - 1, 21, 3, 13)
                'f' -> g.fillRect(x - 1, 6, 3, 13)
                'g' -> g.fillRect(x + 2, 19, 12, 3)
            }
        }
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
